#!/bin/bash
# Stands in for the Android Gradle plugin's resource steps, for Maven (called by exec-maven-plugin in generate-sources).
# Usage: android-res.sh <project basedir> <project build dir>
#  1. explodes every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  3. links the app's res/ with every AAR's res/ using Debian's aapt against framework-res.apk (API 29):
#     R.java for the app package and, with --extra-packages, for every AAR package that has an R.txt,
#     and the resource APK target/resources.ap_; compiles the R classes into target/classes
#  4. writes com/android/tools/test_config.properties so Robolectric finds the APK and the manifest
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
ex=$out/aar/exploded
rm -rf "$ex" "$out/generated-sources/r"
mkdir -p "$ex" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
shopt -s nullglob
# Pre-AndroidX AARs (com.android.support, android.arch) first, so that where both ship a class
# (android.support.v4.os.ResultReceiver, ...) the AndroidX copy, unzipped later, wins.
old=("$out"/aar/main/com.android.support.*.aar "$out"/aar/main/android.arch.*.aar); new=()
for f in "$out"/aar/main/*.aar; do case ${f##*/} in com.android.support.*|android.arch.*) ;; *) new+=("$f") ;; esac; done
res=(); pkgs=()
for f in "${old[@]}" "${new[@]}"; do
  d=$ex/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qqo "$j" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }   # 11: nothing left to extract
  done
  case ${f##*/} in com.android.support.*|android.arch.*) continue ;; esac   # classes only: their attrs clash with androidx.core's
  pkg=$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
for f in "$out"/aar/test/*.aar; do
  [ -f "$out/aar/main/$(basename "$f")" ] && continue          # already on the main class path
  d=$ex/test/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -d "$out/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
done
rm -f "$out/resources.ap_"
if ! aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" > "$out/aapt.log" 2>&1; then
  cat "$out/aapt.log"; exit 1
fi
grep -v '^nothing matches overlay file' "$out/aapt.log" || true   # play-services-base's watch-v20 overlays: harmless
# R classes (one per package, ~2 MB of source each): compiled here, without annotation processors (lombok
# would triple the time); maven-compiler-plugin then finds them in target/classes.
find "$out/generated-sources/r" -name R.java > "$out/r-sources.txt"
javac -nowarn -proc:none -encoding UTF-8 --release 17 -d "$out/classes" @"$out/r-sources.txt"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lantara.nucleus
PROPS
echo "android-res.sh: linked ${#pkgs[@]} library packages + com.lantara.nucleus"
