#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aars.txt lists (classes into
# target/classes, resources made readable by Debian's aapt), then links the app's resources with
# theirs, making R for every package and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/assets $t/test-classes/com/android/tools
res=(-S src/main/res) packages=()
for aar in $(tr ':' '\n' < $t/aars.txt | grep '\.aar$'); do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        # exit 1: an empty jar; 11: no META-INF to leave out
        [ -f "$jar" ] || continue
        r=0; unzip -qqo "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || r=$?
        [ $r -le 1 ] || [ $r = 11 ]
    done
    [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt 1 reads no <id name=".."/>, no format on an android: attr, no forward @id reference
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        # material first after the app: the first match wins
        if [[ $d == */material-* ]]; then res=("${res[@]:0:2}" -S "$d/res" "${res[@]:2}"); else res+=(-S "$d/res"); fi
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A $t/assets \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.galsazo.android
PROPS
