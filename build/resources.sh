#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aar, then makes R.java (the app's and each library's
# that reads its own R) and the binary resource apk with aapt, and writes the file that tells
# Robolectric where they are. Run by Maven in generate-sources; $1 is the framework resource apk.
set -euo pipefail
framework="$1"
base="$(pwd)"
target="$base/target"

for aar in "$target"/aar/*/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
done

args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ -d "$base/src/main/assets" ] && args=(-A "$base/src/main/assets" "${args[@]}")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/robolectric"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/robolectric/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/robolectric/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.fenvatia.fastfitness
PROPS
