#!/usr/bin/env bash
# The Android part of the build, as an Android build would do it:
# 1. unpacks each AAR of target/aar-files into target/aar/<name>, and puts its classes.jar (and
#    libs/*.jar) on the class path by unpacking them into target/classes;
# 2. compiles src/main/AndroidManifest.xml and src/main/res/, with the res/ of every AAR, with
#    Debian's aapt into the R classes (this project's package and each library's) and into the
#    resource package that Robolectric loads (target/resources.ap_).
# Argument: the build directory (target).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(realpath "$1")
framework=/usr/share/android-framework-res/framework-res.apk
args=(-M src/main/AndroidManifest.xml)
[ -d src/main/res ] && args+=(-S src/main/res)
[ -d src/main/assets ] && args+=(-A src/main/assets)
mkdir -p "$target/classes" "$target/generated-sources/r"
packages=()
for file in "$target"/aar-files/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)"
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    # Written for aapt2: spell ids (and ids used before they are declared) and the platform's
    # attributes in styleables as aapt (1) reads them
    find "$aar" -path '*/res/values*/*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    find "$aar" -path '*/res/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF)
    done
  fi
  if [ -d "$aar/res" ]; then
    args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")" "${args[@]}"
