/* Stand-in for the MSA OAID SDK native library msaoaidsec: empty, it only has to load. */
