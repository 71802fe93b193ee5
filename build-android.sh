#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the library AARs that copy-dependencies put in
# target/aars, makes the R classes and the resource package with Debian's aapt, writes the config
# Robolectric reads, and builds the native stand-in from stubs/native.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/native" "$T/test-classes/com/android/tools"

res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  # The library classes go where kotlinc and javac see them, and so onto the test classpath too.
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" 
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects three things in these libraries' resources: <id name=".."/>, a format on a
    # redefined android: attr, and forward @id/ references in layouts.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" \(name="android:[^"]*"\)#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx.cardview.R is the app's own source, kept as it is.
  if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ]; then
    pkgs+=("$pkg")
  fi
done

# AARs that only the tests use (Robolectric's androidx.test) go onto the test classpath alone.
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  unzip -qo "$aar" classes.jar -d "$T/aar/test"
  unzip -qo "$T/aar/test/classes.jar" -d "$T/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --custom-package com.renroria.ledcalibration --extra-packages "$extra" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renroria.ledcalibration
EOF

gcc -shared -fPIC -o "$T/native/librepublic.so" stubs/native/republic.c
