#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes.jar and
libs/*.jar go into target/classes (test AARs into target/test-classes), their manifests are merged into
the app's, and all resources are linked by Debian's aapt into R.java (app and library packages) and a
resources .ap_.  Last it writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(ROOT, "target")
APP_PKG = "com.jalravan.android.ultimatewordsearch"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
A = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
ET.register_namespace("android", A[1:-1])
ET.register_namespace("tools", TOOLS[1:-1])


def unpack(aar, dest_classes, work):
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(work, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest_classes)
    return out


def fix_ids(res):
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        fixed = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        if fixed != text:
            open(f, "w", encoding="utf-8").write(fixed)


def merge_manifests(app_manifest, libs, out):
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")
    existing = {(e.tag, e.get(A + "name")): e for e in app}
    perms = {e.get(A + "name") for e in root.findall("uses-permission")}
    for lib in libs:
        lroot = ET.parse(lib).getroot()
        for p in lroot.findall("uses-permission"):
            if p.get(A + "name") not in perms:
                perms.add(p.get(A + "name"))
                root.insert(0, p)
        lapp = lroot.find("application")
        if lapp is None:
            continue
        factory = lapp.get(A + "appComponentFactory")
        if factory and not app.get(A + "appComponentFactory"):
            app.set(A + "appComponentFactory", factory)
        for e in lapp:
            if e.get(TOOLS + "node") == "remove":
                continue
            key = (e.tag, e.get(A + "name"))
            if key in existing:
                have = {m.get(A + "name") for m in existing[key].findall("meta-data")}
                for m in e.findall("meta-data"):
                    if m.get(A + "name") not in have and m.get(TOOLS + "node") != "remove":
                        existing[key].append(m)
            else:
                existing[key] = e
                app.append(e)
    for e in root.iter():
        for k in [k for k in e.attrib if k.startswith(TOOLS)]:
            del e.attrib[k]
        for k, v in e.attrib.items():
            e.set(k, v.replace("${applicationId}", APP_PKG))
    tree.write(out, encoding="utf-8", xml_declaration=True)


def lstar_package():
    """A tiny 'android' package declaring attr lStar (API 31) with its public id, for core 1.9.0."""
    d = os.path.join(T, "lstar")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
    open(os.path.join(d, "res", "values", "attrs.xml"), "w").write(
        '<resources><attr name="lStar" format="float"/>'
        '<public type="attr" name="lStar" id="0x01010647"/></resources>')
    apk = os.path.join(d, "lstar.apk")
    subprocess.check_call(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                           "-S", os.path.join(d, "res"), "-F", apk])
    return apk


def main():
    work = os.path.join(T, "aar-unpacked")
    os.makedirs(work, exist_ok=True)
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    res_dirs, manifests, packages = [], [], []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "main", "*.aar"))):
        out = unpack(aar, classes, work)
        manifests.append(os.path.join(out, "AndroidManifest.xml"))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_ids(res)
            res_dirs.append(res)
            packages.append(ET.parse(manifests[-1]).getroot().get("package"))
    main_aars = set(os.listdir(os.path.join(T, "aar", "main")))
    for aar in sorted(glob.glob(os.path.join(T, "aar", "test", "*.aar"))):
        if os.path.basename(aar) not in main_aars:
            unpack(aar, test_classes, work)

    manifest = os.path.join(T, "AndroidManifest.xml")
    merge_manifests(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), manifests, manifest)

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    ap = os.path.join(T, "resources.ap_")
    assets = os.path.join(ROOT, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK, "-I", lstar_package(), "--extra-packages", ":".join(packages),
            "-J", gen, "-F", ap]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.check_call(cmd)

    props = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % ap)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PKG)


if __name__ == "__main__":
    main()
