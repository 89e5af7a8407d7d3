#!/bin/sh
# Unpacks the copied AARs (classes into target/classes) and runs Debian's aapt to make R and the resource apk.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
S="" ; PKGS=""
for aar in target/aar/*.aar; do
  d="${aar%.aar}"
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$aar")"); }
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
