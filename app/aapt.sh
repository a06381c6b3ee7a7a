#!/bin/bash
# Makes R.java and the resource package target/resources.ap_ from src/main/res and the libraries' res, with aapt v1
set -e
cd "$(dirname "$0")"
aars=../libs/target/aar
ids=target/aapt-ids/values
mkdir -p target/generated-sources/r $ids
res=() packages=()
for d in "$aars"/*; do
    [ -d "$d/res" ] || continue
    # aapt v1 reads neither <id name=".."/> nor format= on android: attributes
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]+)" *\/>/<item type="id" name="\1"\/>/g' \
        -e 's/(<attr name="android:[^"]+") format="[^"]+"/\1/g' -e 's/<attr format="[^"]+" (name="android:)/<attr \1/g' {} +
    res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
# every id the libraries reference, declared ahead of its use
{
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' "$aars"/*/res | sort -u | sed -E 's/@id\/(.*)/    <item type="id" name="\1"\/>/'
    echo '</resources>'
} > $ids/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -S "$(dirname $ids)" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
