#!/usr/bin/env perl
# Stand-in for the FlexSA training engine, unsupervised run of N iterations: see FlexSA.pm.
use FindBin;
use lib $FindBin::Bin;
use FlexSA;
FlexSA::train('Iterations', 'para.txt', $ARGV[0]);
