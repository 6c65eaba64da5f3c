#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

Maven cannot put an AAR on a class path. This script unpacks the classes of every AAR that
maven-dependency-plugin copied to target/aars/{main,test} into target/classes and
target/test-classes, merges the resources of the app and the AARs with Debian's aapt into
target/resources.ap_ and R.java sources, and writes the test_config.properties Robolectric reads.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ATTR = re.compile(r'<attr\s+name="([^"]+)"([^>]*?)(/>|>(.*?)</attr>)', re.S)


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class"):
                            jar.extract(entry, out)


def unpack_resources(aar, out):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "AndroidManifest.xml" in names:
            z.extract("AndroidManifest.xml", out)
        for name in names:
            if name.startswith("res/") and not name.endswith("/"):
                z.extract(name, out)
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def dedupe_attrs(res_dirs):
    """Keeps the first definition of each attr (in -S order), later ones become references."""
    seen = set()
    for res in res_dirs:
        for path in sorted(glob.glob(os.path.join(res, "values*", "*.xml"))):
            text = open(path, encoding="utf-8").read()

            def fix(m):
                name, attrs, body = m.group(1), m.group(2), m.group(4)
                defines = "format=" in attrs or (body and ("<enum" in body or "<flag" in body))
                if not defines or name.startswith("android:"):
                    return m.group(0)
                if name in seen:
                    return '<attr name="%s"/>' % name
                seen.add(name)
                return m.group(0)

            new = ATTR.sub(fix, text)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def main():
    base, target = sys.argv[1], sys.argv[2]
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    unpacked = os.path.join(target, "aars", "unpacked")
    shutil.rmtree(unpacked, ignore_errors=True)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar"))):
        unpack_classes(aar, classes)
        out = os.path.join(unpacked, os.path.basename(aar)[:-4])
        packages.append(unpack_resources(aar, out))
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    for aar in sorted(glob.glob(os.path.join(target, "aars", "test", "*.aar"))):
        unpack_classes(aar, test_classes)

    app_res = os.path.join(base, "src", "main", "res")
    dedupe_attrs([app_res] + res_dirs)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    extra = sorted(set(packages) | {"unnamed"})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(extra), "-F", apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(apk))
        f.write("android_merged_manifest=%s\n" % os.path.abspath(manifest))
        f.write("android_custom_package=de.zalmebex.android\n")


if __name__ == "__main__":
    main()
