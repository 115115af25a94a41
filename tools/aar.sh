#!/usr/bin/env bash
# Android resource/AAR glue for a plain-Maven build (no Android SDK, no Gradle).
#   aar.sh unpack AAR_DIR CLASSES_DIR
#       unzip every AAR_DIR/*.aar into AAR_DIR/<name>/ and extract its classes.jar
#       and libs/*.jar into CLASSES_DIR (so javac, kotlinc and surefire see them)
#   aar.sh link MANIFEST APP_RES AAR_DIR GEN_DIR OUT_APK FRAMEWORK_RES_APK
#       aapt (1) over the app's res plus every unpacked AAR's res: R.java for the
#       app and each library package into GEN_DIR, compiled resources into OUT_APK
set -euo pipefail
cmd=$1; shift
# aapt 1 resolves @id/x only if x was declared before (aapt2 allows forward
# references): turn attribute references @id/x into @+id/x outside values*/
fix_forward_ids() {
  find "$1" -name '*.xml' ! -path '*/values*/*' -print0 \
    | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}
case $cmd in
unpack)
  aars=$1 classes=$2
  mkdir -p "$classes"
  shopt -s nullglob
  for f in "$aars"/*.aar; do
    d=${f%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    # AAR res is written for aapt2 and a newer framework; patch what aapt 1 with
    # API 29's framework-res rejects:
    #  res/*-v30.. dirs (need API 30+ framework resources) -> dropped, base dirs used
    #  <id name="x"/>                      -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/> -> <attr name="android:x"/> (no re-definition)
    #  <dimen name="x">30%</dimen>         -> <item type="dimen" format="fraction" ...>
    #  <attr name="android:lStar"/>        -> removed (API 31 attr; aliased in R below)
    #  ="@id/x" forward references         -> ="@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e '/<attr name="android:lStar"\/>/d'
      fix_forward_ids "$d/res"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
  done ;;
link)
  manifest=$1 appres=$2 aars=$3 gen=$4 apk=$5 fw=$6
  command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }
  # aapt 1 has no "navigation" resource type: stage the app's res with
  # navigation*/ moved to xml*/ and @navigation/ references rewritten to @xml/;
  # R.navigation is re-added to the generated R classes below.
  staged=$(dirname "$gen")/res-staged
  rm -rf "$staged"; mkdir -p "$staged"; cp -r "$appres"/. "$staged"/
  navnames=()
  for nd in "$staged"/navigation*/; do
    [ -d "$nd" ] || continue
    nd=${nd%/}; xd="$staged/xml${nd##*/navigation}"; mkdir -p "$xd"
    for f in "$nd"/*.xml; do
      n=$(basename "$f" .xml)
      [ -e "$xd/$n.xml" ] && { echo "navigation/$n.xml clashes with xml/$n.xml" >&2; exit 1; }
      mv "$f" "$xd/"; navnames+=("$n")
    done
    rmdir "$nd"
  done
  if [ ${#navnames[@]} -gt 0 ]; then
    grep -rlZ --include='*.xml' -e '@navigation/' -e '@+navigation/' "$staged" \
      | xargs -0 -r sed -i -e 's#@+navigation/#@+xml/#g' -e 's#@navigation/#@xml/#g'
  fi
  fix_forward_ids "$staged"
  res=(-S "$staged"); pkgs=()
  for d in "$aars"/*/; do
    d=${d%/}
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    # a library needs an R class only if it declares symbols (non-empty R.txt)
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  done
  rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$manifest" "${res[@]}" -I "$fw" \
    -J "$gen" -F "$apk" ${extra:+--extra-packages "$extra"}
  # core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (API 31 attr,
  # removed above): alias it to the library's own app:lStar index
  find "$gen" -name R.java -print0 | xargs -0 -r sed -i -E \
    's/^( *public static final int )ColorStateListItem_lStar( *= *[0-9]+;)/&\n\1ColorStateListItem_android_lStar\2/'
  if [ ${#navnames[@]} -gt 0 ]; then
    readarray -t navnames < <(printf '%s\n' "${navnames[@]}" | sort -u)
    find "$gen" -name R.java | while read -r r; do
      body=""
      for n in "${navnames[@]}"; do
        v=$(sed -n "/public static final class xml {/,/^    }/s/.* int $n=\(0x[0-9a-f]*\);.*/\1/p" "$r")
        [ -n "$v" ] || { echo "no R.xml.$n in $r" >&2; exit 1; }
        body+="        public static final int $n=$v;"$'\n'
      done
      # drop the class's closing brace, append R.navigation, close again
      sed -i '$ d' "$r"
      printf '    public static final class navigation {\n%s    }\n}\n' "$body" >> "$r"
    done
  fi ;;
*) echo "usage: $0 unpack|link ..." >&2; exit 2 ;;
esac
