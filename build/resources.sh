#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, puts their classes on the
# compile class path (target/classes) and, for androidx.test:monitor, on the test class path (target/aar-test/classes),
# then links src/main/res with every AAR's res through Debian's aapt into the resource package that Robolectric loads
# and the R sources of the app and of each AAR package.
set -euo pipefail
target=$1; apk=$2; rdir=$3
res=(); packages=()
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in
        "$target"/aar-test/*) classes=$target/aar-test/classes ;;
        *) classes=$target/classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           [ -s "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)") ;;
    esac
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done
mkdir -p "$rdir" src/main/assets
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -m -J "$rdir" -F "$apk" --extra-packages "$extra"
