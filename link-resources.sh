#!/bin/sh
# Run from target/ before compiling: unpacks each AAR that maven-dependency-plugin copied to aars/,
# puts its classes into classes/, and links the app's and the AARs' resources in one aapt run, so
# that R.java for the app and for every AAR package share the ids of resources.ap_.
set -e
mkdir -p aar classes generated-sources/r
res=""
packages=""
for file in aars/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "aar/$name"
    (cd "aar/$name" && jar xf "../../$file")
    (cd classes && jar xf "../aar/$name/classes.jar")
    [ -d "aar/$name/res" ] && res="$res -S aar/$name/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    -J generated-sources/r -F resources.ap_ --extra-packages "$packages"
