#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
# copies the sources that compile (all of src/main/java less the left-out list given as arguments),
# unpacks the AARs' classes, fixes their resources for Debian's aapt, and links every resource
# into R (one R for each package that imports it) and the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/src-included && cp -r src/main/java $T/src-included
for f in $*; do rm -f "$T/src-included/$f"; done

for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  dir=$(dirname "$aar" | sed 's/aars$/aar/')/$(basename "$aar" .aar)
  [ -d "$dir" ] || mkdir -p "$dir" && unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
done
mkdir -p $T/classes
for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes 2>/dev/null
done

rm -rf $T/aar-res && mkdir -p $T/aar-res
resargs=() packages=(com.jalbevia.trip.reimbursement app.quanotec.net.basemodule cn.renrevan.api.mapsdk
  com.evtevia.jalbevia.calendar com.evtevia.ui_components com.example.common_components
  com.leon.lfilepickerlibrary com.luck.picture.lib com.daltaza.fkb.saas.android.sgcc_com.megvii)
for d in $T/aar/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$T/aar-res/$name"
  find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
    's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
     s{<attr\b[^>]*>}{ my $t = $&; $t =~ s/ format="[^"]*"// if $t =~ /name="android:/; $t }ge'
  resargs+=(-S "$T/aar-res/$name")
done
find $T/aar-res -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

mkdir -p $T/generated-sources/r
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.daltaza.fkb.saas.android | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.daltaza.fkb.saas.android
PROPS
