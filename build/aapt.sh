#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) copied to target/aar, puts their classes in
# target/classes, rewrites their resources into what aapt 1 reads, and runs aapt to make
# the R classes and the resource APK (target/resources.ap_) that Robolectric loads.
# Runs in target/; $1 is the project's root.
set -euo pipefail
base=$1
rm -rf aar-unpacked
mkdir -p aar-unpacked classes generated-sources/r
packages=sk.quarofen.library.ColorPicker
res=()
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  package=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages=$packages:$package
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I android-all-aapt.jar \
  -J generated-sources/r -F resources.ap_ --extra-packages "$packages"
