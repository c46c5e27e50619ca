#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that Maven copied, puts their classes on the
# class path, and links the app's resources with every library's through Debian's aapt, which writes
# com.syrenex.graphing.R and each library's R with matching ids, and the resource apk Robolectric reads.
set -euo pipefail
aars=$1 framework=$2 target=$3
gen=$target/generated-sources/aapt
rm -rf "$aars/unpacked" "$gen"
mkdir -p "$gen" "$aars/unpacked" "$target/classes" "$target/test-classes"
unpack() { # unpack AARS_DIR CLASSES_DIR PREFIX
  for aar in "$1"/*.aar; do
    dir=$aars/unpacked/$3$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  done
}
unpack "$aars/main" "$target/classes" main-
[ ! -d "$aars/test" ] || unpack "$aars/test" "$target/test-classes" test-
# aapt1 rejects the short <id name="x"/> that some AARs use
sed -i 's/<id name=/<item type="id" name=/g' "$aars"/unpacked/main-*/res/values/*.xml
pkgs=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$aars"/unpacked/main-*/AndroidManifest.xml | sort -u | paste -sd:)
res=()
for d in "$aars"/unpacked/main-*/res; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -A src/main/assets \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs" -S src/main/res "${res[@]}"
# copied afresh on every build, so that no AAR of an older version stays behind
rm -rf "$aars/main" "$aars/test"
