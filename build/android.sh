#!/usr/bin/env bash
# Android steps Maven has no plugin for: jetify the support-library AARs, unpack every AAR's
# classes onto the class path, run aapt for R and the resources apk, and tell Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

jetify=()
for f in $t/aars/jiaozivideoplayer-*.aar $t/aars/refresh-*.aar; do
    out=$t/jetified/$(basename "$f")
    [ -f "$out" ] || jetify+=("$f" "$out")
done
if [ ${#jetify[@]} -gt 0 ]; then
    mkdir -p $t/jetified
    java -cp "$t/jetifier/*" build/Jetify.java "${jetify[@]}"
fi

res=() packages=()
for f in $t/aars/*.aar; do
    name=$(basename "$f" .aar)
    [ -f "$t/jetified/$name.aar" ] && f=$t/jetified/$name.aar
    dir=$t/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$f" -d "$dir"
        case $name in monitor-*|espresso-*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_

here=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$t/resources.ap_
android_custom_package=com.example.xcs_android_med
PROPS
# The class path of the main code, for checking single files with javac.
echo "$here/$t/classes:$(cat $t/jars.txt)" > $t/cp.txt
