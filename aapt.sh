#!/bin/bash
# Run by Maven in generate-sources: AAR classes onto the class path, resources linked by aapt, R.java.
set -euo pipefail
cd "$(dirname "$0")"
T=target R=target/generated-sources/r
rm -rf $R; mkdir -p $T/classes $T/test-classes $R
res=(-S src/main/res) libs=()
for aar in $T/aar/*/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  out=$T/classes; [[ $aar == $T/aar/test/* ]] && out=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  [[ $out == $T/test-classes ]] && continue
  [ -d "$d"/res ] && res+=(-S "$d"/res)
  [ -s "$d"/R.txt ] && libs+=("$d")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $R --output-text-symbols $T -F $T/resources.ap_
for d in "${libs[@]}"; do
  pkg=$(grep -o 'package="[^"]*"' "$d"/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  mkdir -p $R/${pkg//.//}
  awk -v pkg="$pkg" 'BEGIN { print "package " pkg ";\npublic final class R {" }
    NR == FNR { want[$2 " " $3]; next }
    !(($2 " " $3) in want) { next }
    $2 != t { if (t) print "  }"; t = $2; print "  public static final class " t " {" }
    { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); print "    public static final " $1 " " $3 " = " v ";" }
    END { if (t) print "  }"; print "}" }' "$d"/R.txt $T/R.txt > $R/${pkg//.//}/R.java
done
rm -rf $T/aar
