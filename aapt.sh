#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and makes R and the
# resource package with Debian's aapt (apt-get install aapt android-framework-res).
set -e
cd "$(dirname "$0")"
t=target
res=() pkgs=()
for kind in app test; do
    classes=$t/classes; [ $kind = test ] && classes=$t/test-classes
    mkdir -p $classes
    for a in $t/aars/$kind/*.aar; do
        [ -f "$a" ] || continue
        [ $kind = test ] && [ -f $t/aars/app/$(basename "$a") ] && continue
        d=$t/aar/$kind/$(basename "$a" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$a" -d "$d"
            for j in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -f "$j" ] && unzip -qo "$j" -d $classes
            done
        fi
        if [ $kind = app ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/putong.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/putong.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.alvolio.putong
END
