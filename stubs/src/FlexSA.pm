# Stand-in for the FlexSA training engine: not the engine itself, and no training.
# It reads the model file that the designer wrote and writes result.txt with the
# training mode, its argument and each state of the model (name, type, start value).
package FlexSA;
use strict;
use warnings;

# train(mode, model file, argument): the argument of the supervised run is the
# null state that the model file holds under [NULL].
sub train {
    my ($mode, $file, $arg) = @_;
    open(my $in, '<', $file) or die "cannot read $file: $!\n";
    my (%section, $head);
    while (my $line = <$in>) {
        chomp $line;
        if ($line =~ /^\[(.*)\]$/) { $head = $1; next; }
        $section{$head} = [split ' ', $line] if defined $head && !exists $section{$head};
    }
    close($in);
    $arg = $section{NULL}[0] unless defined $arg;
    my @names = @{$section{NAME} || []};
    open(my $out, '>', 'result.txt') or die "cannot write result.txt: $!\n";
    print $out "[MODE]\n$mode\n[ARGUMENT]\n$arg\n[STATES]\n", scalar(@names), "\n";
    print $out "$names[$_] $section{TYPE}[$_] $section{START}[$_]\n" for 0 .. $#names;
    close($out);
}

1;
