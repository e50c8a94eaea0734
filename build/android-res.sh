#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and makes R with
# Debian's aapt from src/main/res and the AARs' res. Args: target dir, R source dir, resources apk.
set -euo pipefail
target=$1; rdir=$2; apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/classes" "$rdir" "$(dirname "$apk")"
packages=com.meltezo.base.sdk
res_args=()
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ]; then
    # AAR res are written for aapt2; aapt 1 wants item-style ids and knows no lStar
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
      -e 's#android:lStar="[^"]*"##g' {} +
    res_args+=(-S "$dir/res")
  fi
done
rm -f "$target/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" --extra-packages "$packages" -J "$rdir" -F "$apk"
[ -f "$apk" ] || { echo "aapt made no $apk" >&2; exit 1; }
