#!/bin/bash
# Android steps Gradle would do, for Maven: puts each unpacked AAR's classes on the class path
# and makes R.java and the resources apk with Debian's aapt (API 29 framework).
set -e
T=target
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
RES=(); PKGS=()
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aars/$(basename "$a" .aar)/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  OUT=$T/classes
  case "$d" in *monitor*|*espresso*) OUT=$T/test-classes;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $OUT; done
  if [ -d "$d"res ]; then
    # aapt v1 does not know AAPT2's <id name="x"/> form
    grep -rlZ '<id name=' "$d"res | xargs -0r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
    RES+=(-S "$d"res)
  fi
  if [ -s "$d"R.txt ]; then PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml)); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
