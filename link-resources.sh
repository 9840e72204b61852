#!/bin/bash
# Called by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class paths, and links the app's resources with theirs by Debian's aapt, which
# writes R.java for the app and each library package and target/resources.ap_ for Robolectric.
set -e
cd target
for scope in main test; do
    classes=$([ $scope = main ] && echo classes || echo test-classes)
    for aar in aar/$scope/*.aar; do
        unzip -qn "$aar" -d "${aar%.aar}"
        [ -f "${aar%.aar}/classes.jar" ] && unzip -qn "${aar%.aar}/classes.jar" -d $classes
    done
done
res=() packages=()
for dir in aar/main/*/; do
    if [ -d "$dir/res" ]; then
        # aapt1 rejects the <id name="..."/> shorthand.
        sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$dir"/res/values*/*.xml
        res+=(-S "$dir/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
