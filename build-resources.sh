#!/usr/bin/env bash
# Unpacks the AARs Maven copied: their classes go to target/classes
# (test AARs to target/test-classes), their res/ folders go to aapt, which makes R for the app
# and every AAR package, and the resource table Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked
res_args=() packages=(com.evtaria.cjdzblistening.loginmodule com.obroria.dzb.weex)
unpack() { # aar, classes folder
    local dir=$T/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    return 0
}
for aar in $T/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F $T/resources.ap_
