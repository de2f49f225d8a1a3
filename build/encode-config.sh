#!/usr/bin/env bash
# Lays out the app's assets in target/assets and adds them to the resource apk: src/main/assets as
# they are, and the shipped config (src/main/config) encoded with the app's DES3 (see
# EncodeConfig.java); $1 is the content server's address. Run by Maven after the compile.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/assets && mkdir -p target/assets
[ -d src/main/assets ] && cp -r src/main/assets/. target/assets/
[ -d src/main/config ] && java -cp target/classes build/EncodeConfig.java src/main/config target/assets "$1"
# Robolectric reads the assets from the resource apk
(cd target && zip -qr resources.ap_ assets)
