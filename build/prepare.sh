#!/usr/bin/env bash
# Prepares the compile: unpacks the AARs that Maven copied to target/aars (classes onto the class
# path, res/ to aapt), stages the listed sources (build/compile-list.txt) and stubs/src into
# target/staged, makes the R classes and the resource apk with aapt, and writes Robolectric's
# test_config.properties. Run by Maven (exec-maven-plugin, generate-sources) from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
staged=$target/staged
framework=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes.jar (and libs/*.jar) into target/classes, res/ and package kept for aapt
mkdir -p "$target/aar" "$target/classes"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
done

# 2. sources: the listed files of src/main/java, and the stand-ins
rm -rf "$staged"; mkdir -p "$staged"
grep -v '^\s*\(#\|$\)' build/compile-list.txt | (cd src/main/java && xargs -r cp --parents -t "$staged")
[ -d stubs/src ] && cp -r stubs/src/. "$staged/"

# 3. R classes for every R package the code names, but those whose R.java the first commit holds
own=$(find src/main/java -name R.java | sed 's|src/main/java/||; s|/R.java||; s|/|.|g')
code=$(grep -rhoE '\b(com|net|org)\.[A-Za-z0-9_.]+\.R\b' src/main/java $(ls -d stubs/src 2>/dev/null) | grep -v '^com\.android\.' | sort -u)
for pkg in $code; do
    pkg=${pkg%.R}
    echo "$own" | grep -qx "$pkg" || packages+=("$pkg")
done
manifest_pkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$manifest_pkg" | sort -u | paste -sd: -)
aapt package -f -m -J "$staged" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --auto-add-overlay --extra-packages "$extra" -F "$target/resources.ap_"

# 4. Robolectric reads the resource apk, the manifest and the assets
mkdir -p "$target/test-classes/com/android/tools" "$target/assets"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=$manifest_pkg
EOF
