#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied (their classes into this module's classes, the test
# monitor's into test-libs), pins the ids of src/main/java/ir/brilabex/zangemadrese/R$id.java as public
# resources, runs aapt over the app's, the stand-ins' and the libraries' resources (R.java for every package,
# resources.ap_) and writes Robolectric's test_config.properties. Arguments: project root, target directory.
set -euo pipefail
root=$1; out=$2
rm -rf "$out/aar" "$out/r" "$out/res-ids" "$out/test-libs"
mkdir -p "$out/aar" "$out/r" "$out/res-ids/values" "$out/test-libs" "$out/classes/com/android/tools"
res=(); pkgs=(com.google.android.gms.recaptcha org.legobyte.spreaded)   # stand-ins' resources are in stubs/res
for f in "$out"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$out/aar/$n"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  dest="$out/classes"; case "$n" in monitor-*) dest="$out/test-libs";; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then (cd "$dest" && jar xf "$j"); fi; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then   # aapt 1 reads neither <id> nor a format on android: attrs
    sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"/res/values*/*.xml
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
{ echo '<resources>'
  sed -n -E 's/^ *(public static final int )?([A-Za-z0-9_]+) = (2131[0-9]+);.*/\2 \3/p' \
    "$root/src/main/java/ir/brilabex/zangemadrese/R\$id.java" | while read -r name value; do
    printf '<item type="id" name="%s"/><public type="id" name="%s" id="0x%x"/>\n' "$name" "$name" "$value"
  done
  echo '</resources>'; } > "$out/res-ids/values/pinned_ids.xml"
assets=(); if [ -d "$root/src/main/assets" ]; then assets=(-A "$root/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -S "$out/res-ids" -S "$root/stubs/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/r" -F "$out/classes/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/classes/resources.ap_
android_custom_package=ir.brilabex.zangemadrese
PROPS
