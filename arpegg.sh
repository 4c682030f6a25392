#!/usr/bin/env bash
# Starts the Rewriting Grammar Arpeggiator workbench: ./arpegg.sh [workspace]
# Needs setup.sh and `mvn package` first. Under no display: xvfb-run -a ./arpegg.sh [workspace]
set -eu
here=$(cd "$(dirname "$0")" && pwd)
workspace=$(realpath -m "${1:-$HOME/arpegg-workspace}")
install="$here/target/eclipse"
[ -d "$here/001_arpeggapp/target/bundles" ] || { echo "Build first: mvn -B package" >&2; exit 1; }
mkdir -p "$install/configuration"
# The cached registry holds extensions of an earlier bundle list
rm -rf "$install"/configuration/org.eclipse.*

bundles=""
for jar in /usr/share/java/*.jar "$here"/001_arpeggapp/target/bundles/*.jar "$here"/001_arpeggapp/target/*.jar; do
  [ -L "$jar" ] && [[ "$jar" == /usr/share/java/* ]] && continue  # Debian's unversioned links
  name=$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' \
    | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
  case "$name" in
    ""|org.eclipse.osgi|org.eclipse.equinox.launcher|org.eclipse.osgi.services) continue;;
    org.eclipse.swt) [[ "$jar" == /usr/share/java/* ]] && continue;;  # Maven Central's SWT instead
  esac
  case "$name" in
    org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) start="@2:start";;
    org.eclipse.core.runtime) start="@start";;
    *) start="";;
  esac
  bundles="$bundles,reference:file:$jar$start"
done

cat > "$install/configuration/config.ini" <<INI
osgi.bundles=${bundles#,}
osgi.bundles.defaultStartLevel=4
eclipse.ignoreApp=false
INI

while true; do
  status=0
  java -Dosgi.framework=file:/usr/share/java/eclipse-osgi.jar -jar /usr/share/java/equinox-launcher.jar \
    -install "$install" -configuration "$install/configuration" -data "$workspace" \
    -application name.syvedor.kevin.arpeggapp.application -nosplash -consoleLog || status=$?
  [ "$status" -eq 23 ] || exit "$status"  # 23: the workbench asked for a restart
done
