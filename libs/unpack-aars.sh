#!/bin/bash
# Unzips each library aar into target/aar/<name> and its classes into target/classes
set -e
cd "$(dirname "$0")/target"
mkdir -p classes
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi
    done
done
