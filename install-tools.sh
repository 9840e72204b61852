#!/bin/bash
# Installs the Debian tools the build needs: aapt links the resources against framework-res.apk,
# unzip unpacks the AARs.
set -e
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && exit 0
apt-get update
apt-get install -y aapt android-framework-res unzip
