#!/usr/bin/env bash
# Encodes the shipped config (src/main/config) into target/assets with the app's DES3 (see
# EncodeConfig.java); $1 is the content server's address. Run by Maven after the compile.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d src/main/config ] || exit 0
rm -rf target/assets && mkdir -p target/assets
java -cp target/classes build/EncodeConfig.java src/main/config target/assets "$1"
