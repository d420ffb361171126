#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs and the apklib that Maven copied to target/aars,
# puts their classes on the class path, runs aapt over the app's and the libraries' res/ to write R.java
# and the resource APK, and writes the test config with which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/apklib
res_args=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for apklib in $T/aars/*.apklib; do
  [ -f "$apklib" ] || continue
  dir=$T/apklib/pulltorefresh
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$apklib" -d "$dir"; }
  res_args+=(-S "$dir/res")
  packages+=(com.handmark.pulltorefresh.library)
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" -F $T/resources.ap_
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.sollalix.zhuishushenqi
android_merged_assets=$root/src/main/assets
PROPS
