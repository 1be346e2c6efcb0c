#!/usr/bin/env bash
# Build step run by Maven in generate-sources (there is no Android Gradle plugin here):
# unpacks the AAR dependencies onto the class paths, compiles the resources with Debian's aapt
# into target/resources.ap_ (read by Robolectric), generates the libraries' R classes, and fails
# when a value in the committed R.java differs from the id that aapt gave the same resource.
set -euo pipefail
base=$1
target=$base/target
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes"

res_dirs=(-S "$base/src/main/res")
packages=()
unpack() { # $1: folder of .aar files, $2: classes folder
    for aar in "$1"/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 wants <item type="id"> where newer libraries write <id>.
            find "$dir/res" -path '*values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_dirs+=(-S "$dir/res")
            packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aars/main" "$target/classes"
if compgen -G "$target/aars/test/*.aar" > /dev/null; then
    unpack "$target/aars/test" "$target/test-classes"
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_dirs[@]}" --extra-packages "$extra" \
    -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"
# The committed R.java stays the app's R.
rm -f "$gen/com/lordatix/megatvlive/R.java"

# Every name that both R.java and the compiled resources hold must have the same value.
declare -A given
type=
while read -r line; do
    if [[ $line =~ class\ ([a-z]+)\ \{ ]]; then
        type=${BASH_REMATCH[1]}
    elif [[ $line =~ int\ ([A-Za-z0-9_]+)\ =\ ([0-9]+)\; ]]; then
        given[$type/${BASH_REMATCH[1]}]=${BASH_REMATCH[2]}
    fi
done < "$base/src/main/java/com/lordatix/megatvlive/R.java"
status=0
while read -r kind type name value; do
    [ "$kind" = int ] || continue
    expected=${given[$type/$name]:-}
    if [ -n "$expected" ] && [ "$expected" -ne $((value)) ]; then
        echo "R.java: $type.$name is $expected, aapt gave $((value)): pin it in res/values/public.xml" >&2
        status=1
    fi
done < "$target/R.txt"
exit $status
