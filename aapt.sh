#!/usr/bin/env bash
# Compiles app + AAR resources with aapt (v1) into target/resources.ap_, generates R.java for the
# app package and every library package (same ids), and writes Robolectric's test_config.properties.
# Called by exec-maven-plugin (phase generate-sources) with $1 = the folder the AARs were unzipped into
# (default target/aars). Needs bash, perl, awk, sed, find and aapt (Debian package "aapt").
set -euo pipefail
BASE="$(cd "$(dirname "$0")" && pwd)"
T="$BASE/target"
AARS="${1:-$T/aars}"
GEN="$T/generated-sources/r"
CFG="$T/generated-test-resources/aapt/com/android/tools"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"

# Resource priority: the first -S wins on a clash, so list consumers before the libraries they build on.
# Any unpacked AAR with a res/ folder that is not listed here is appended afterwards (alphabetically).
ORDER=(
  material zxing-android-embedded play-services-maps play-services-base play-services-basement
  firebase-messaging firebase-common glide databinding-adapters databinding-runtime
  appcompat appcompat-resources constraintlayout viewpager2 recyclerview transition drawerlayout
  coordinatorlayout cardview fragment core lifecycle-viewmodel lifecycle-runtime savedstate
)

# aapt1 cannot read some aapt2-isms found in these AARs. They are fixed in place in the unpacked
# AARs and in a copy of the app's res (the sources are never touched); the edits are idempotent.
#  values*/ : <id name="x"/>  -> <item type="id" name="x"/>           (savedstate, lifecycle-*)
#             the same <attr> twice in one <declare-styleable>  -> keep the first
#             <attr format="float" name="android:alpha"/> in a styleable -> drop format=  (constraintlayout 2.0.4:
#             'Attribute "android:alpha" has already been defined')
#  other xml: "@id/x" forward references -> "@+id/x"  (aapt1: 'No resource found that matches the given name')
APPRES="$T/app-res"
rm -rf "$APPRES" && mkdir -p "$APPRES" && cp -R "$BASE/src/main/res/." "$APPRES/"
find "$AARS"/*/res "$APPRES" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
  s{(<declare-styleable\b.*?</declare-styleable>)}{
    my $blk = $1; my %seen;
    $blk =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
    $blk =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
    $blk =~ s{(\s*<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>))}{ $seen{$2}++ ? "" : $1 }gse;
    $blk
  }gse;'
find "$AARS"/*/res "$APPRES" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

res_args=(-S "$APPRES")
declare -A used=()
add_res() { # $1 = unpacked AAR dir
  local d="$1"
  [[ -n "${used[$d]:-}" ]] && return 0
  used[$d]=1
  if [[ -d "$d/res" ]] && [[ -n "$(find "$d/res" -type f -print -quit)" ]]; then
    res_args+=(-S "$d/res")
  fi
}
for name in "${ORDER[@]}"; do
  for d in "$AARS/$name"-[0-9]*; do
    [[ -d "$d" ]] && add_res "$d"
  done
done
for d in "$AARS"/*; do add_res "$d"; done

app_pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"

rm -rf "$GEN" && mkdir -p "$GEN" "$CFG"
# App R.java (all resources, final ids) + R.txt with the final ids.
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -J "$GEN" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# Library R classes, as AGP does it: one R per AAR package that has a non-empty R.txt, holding only the
# symbols listed in that R.txt, with the final values taken from the app's R.txt. (aapt's
# --extra-packages would copy the whole ~5000-symbol R into each of ~47 packages: ~95 MB of Java.)
declare -A pkg_rtxt=()
for d in "$AARS"/*; do
  [[ -s "$d/R.txt" ]] || continue
  p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [[ -n "$p" && "$p" != "$app_pkg" ]] || continue
  pkg_rtxt[$p]="${pkg_rtxt[$p]:-} $d/R.txt"
done
for p in "${!pkg_rtxt[@]}"; do
  out="$GEN/${p//.//}"
  mkdir -p "$out"
  # shellcheck disable=SC2086
  awk -v pkg="$p" -v verbose="${AAPT_VERBOSE:-}" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
    {
      k = $2 " " $3
      if ((k in done) || !(k in val)) { if (!(k in val)) missing++; next }
      done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      body[$2] = body[$2] "    public static " (arr[k] ? "int[] " : "int ") $3 " = " val[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= nt; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"
      print "}"
      if (missing && verbose) print "aapt.sh: " pkg ": " missing " R.txt symbols not in the app R.txt (skipped)" > "/dev/stderr"
    }' "$T/R.txt" ${pkg_rtxt[$p]} > "$out/R.java"
done

cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$app_pkg
PROPS
[[ -z "${AAPT_VERBOSE:-}" ]] || echo "aapt.sh: $(( ${#res_args[@]} / 2 )) res dirs, $(( ${#pkg_rtxt[@]} + 1 )) R classes -> $T/resources.ap_"
