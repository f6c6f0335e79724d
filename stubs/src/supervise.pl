#!/usr/bin/env perl
# Stand-in for the FlexSA training engine, supervised run: see FlexSA.pm.
use FindBin;
use lib $FindBin::Bin;
use FlexSA;
FlexSA::train('Supervised', 'prepara.txt');
