#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied (their classes go into the output folder, as Maven puts
# no AAR on a class path), runs Debian's aapt over the app's and the AARs' res folders to make R for the
# app and each library package, and writes the config that tells Robolectric where the resources are.
set -euo pipefail
B="$1"
cd "$(dirname "$0")/.."
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$B"/aars/*.aar; do
	d="$B/aar/$(basename "$a" .aar)"
	unzip -qo "$a" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes"
	[ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
	pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J "$B/generated-sources/r" \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$B/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.calletro.genericapp
CONF
