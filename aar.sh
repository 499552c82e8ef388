#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar and target/aar-test,
# puts their classes on the main and test class paths, and makes the app's R, every library's R and
# the resources apk with Debian's aapt; Robolectric finds that apk through test_config.properties.
set -euo pipefail
shopt -s nullglob
cd target
package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
mkdir -p unpacked classes generated-sources/r test-classes/com/android/tools
res=() packages=com.ironsource.sdk.mediation
for aar in aar/*.aar aar-test/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    classes=classes; [[ $aar == aar-test/* ]] && classes=test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        unzip -qo "$jar" -d $classes
    done
    [[ $aar == aar-test/* ]] && continue
    packages+=:$(package "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know the <id name="x"/> shorthand
        find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$packages" -J generated-sources/r -F resources.apk
printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/resources.apk" \
    "$(package ../src/main/AndroidManifest.xml)" > test-classes/com/android/tools/test_config.properties
