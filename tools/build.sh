#!/bin/bash
# Builds the app and runs Maven with the given goals (default: test). Maven first fetches the AARs
# (their classes.jar files are system dependencies, so they must exist before Maven resolves the
# project); then Debian's aapt makes gram.members.android.R, every library package's R and the
# resource APK that Robolectric loads, from src/main/res and the AARs' res/.
set -e
cd "$(dirname "$0")/.."
T=target
mvn -B -q dependency:copy@aars
for f in $T/aar/*.aar; do [ -d "${f%.aar}" ] || unzip -qo "$f" -d "${f%.aar}"; done
# The fonts that R.font names are copies of a font the machine has (Debian's fonts-dejavu-core).
mkdir -p $T/font-res/font; D=/usr/share/fonts/truetype/dejavu
for f in font_regular:DejaVuSans font_medium:DejaVuSans font_bold:DejaVuSans-Bold product_sans_regular:DejaVuSans; do
  cp "$D/${f#*:}.ttf" "$T/font-res/font/${f%%:*}.ttf"
done
res=(-S src/main/res -S $T/font-res); packages=
rm -rf $T/lib-res
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 reads <item type="id"> for the newer <id> tag, and takes no format on a framework attr.
    r=$T/lib-res/$(basename "$d"); mkdir -p $T/lib-res; cp -r "$d/res" "$r"
    find "$r" -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$r")
    # aapt 1 refuses these (forward @id references); no job uses Material's time picker.
    rm -f "$r"/layout*/material_{clock,timepicker,textinput_timepicker,radial_view_group}*.xml
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/test-config/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "${packages#:}" -F $T/resources.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=gram.members.android
PROPS
exec mvn -B "${@:-test}"
