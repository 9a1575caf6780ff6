#!/bin/bash
# Unpacks the AARs that Maven copied into $BUILD/aar, puts their classes into $BUILD/classes, compiles the
# app's resources together with theirs by Debian's aapt, and writes the R classes and the files Robolectric
# reads (test_config.properties, the resource package, the manifest and the assets).
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
BUILD="${1:-$ROOT/target}"
AARS="$BUILD/aar"
OUT="$BUILD/aar-unpacked"
CLASSES="$BUILD/classes"
GEN="$BUILD/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT" "$CLASSES" "$GEN"

# Packages whose R the app's code imports, beside the app's own (in.dorvavio.mobile, from the manifest).
APP_PACKAGES="com.pelrovex.soulbook com.evrilor.chatsdk com.pritelor.android com.selrario.app com.ui.chat com.yalantis.ucrop com.pelrovex.countrypicker butterknife"
# First-commit R classes in src/main/java: aapt must not write a second one.
OWN_R="androidx.coordinatorlayout com.google.android.play.corecommon"

RES_ARGS=()
EXTRA=()
for aar in "$AARS"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$OUT/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 reads <item type="id"> but not the newer <id> tag.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        fi
        touch "$dir"
    fi
    if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.classes-done" ]; then
        unzip -q -o "$dir/classes.jar" -d "$CLASSES"
        touch "$dir/.classes-done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -n "$pkg" ] && [[ " $OWN_R " != *" $pkg "* ]]; then
        EXTRA+=("$pkg")
    fi
done
for p in $APP_PACKAGES; do EXTRA+=("$p"); done

mkdir -p "$ROOT/src/main/assets"
rm -rf "$GEN" "$BUILD/r-src"
mkdir -p "$GEN" "$BUILD/r-src"
# Debian's aapt writes R.java straight into the -J folder and writes the extra packages over each other, so
# R is written once and copied under each package's name.
aapt package -f --auto-add-overlay --no-version-vectors \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
    -A "$ROOT/src/main/assets" \
    -I "$FRAMEWORK" \
    -J "$BUILD/r-src" \
    -F "$BUILD/resources.ap_"
python3 "$ROOT/build/attr_ids.py" "$ROOT/src/main/java/androidx/coordinatorlayout/R.java" "$BUILD/resources.ap_"
APP_PACKAGE="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$ROOT/src/main/AndroidManifest.xml" | head -1)"
for p in $APP_PACKAGE $(printf '%s\n' "${EXTRA[@]}" | sort -u); do
    mkdir -p "$GEN/${p//.//}"
    sed "s/^package .*;/package $p;/" "$BUILD/r-src/R.java" > "$GEN/${p//.//}/R.java"
done

mkdir -p "$CLASSES/com/android/tools"
cat > "$CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$BUILD/resources.ap_
EOF

mkdir -p "$GEN/in/dorvavio/mobile"
cat > "$GEN/in/dorvavio/mobile/BuildConfig.java" <<BUILDCONFIG
package in.dorvavio.mobile;

public final class BuildConfig {
    public static final String APPLICATION_ID = "in.dorvavio.mobile";
}
BUILDCONFIG

# The R classes and BuildConfig are compiled here, before Kotlin and javac compile the app against them.
find "$GEN" -name '*.java' > "$BUILD/r-sources.txt"
javac -nowarn -d "$CLASSES" @"$BUILD/r-sources.txt"
