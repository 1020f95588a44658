#!/usr/bin/env python3
"""Build step before compiling: copies the sources, puts the AARs' classes on the
class path, links the app's res with the AARs' res through Debian's aapt (BUILD.md), and writes
Robolectric's test_config.properties.  Usage: prepare.py BUILD_DIR"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.abspath(sys.argv[1])
src = os.path.join(root, 'src/main/java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# aapt makes this class itself; the committed copy holds attr ids aapt can't reproduce.
ALWAYS_OUT = ['androidx/recyclerview/R.java']


def copy_sources():
    """The compiled tree: src/main/java but the class aapt makes itself."""
    dst = os.path.join(out, 'src-main')
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), src)
            if rel in ALWAYS_OUT:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))


def unpack_aars():
    """Each AAR's manifest, res and classes.jar go into aars/NAME, and the classes into the output
    directory (so they are on the class paths)."""
    classes = os.path.join(out, 'classes')
    stamp = os.path.join(classes, '.aar-classes')
    for aar in glob.glob(os.path.join(out, 'aar-files', '*.aar')):
        dst = os.path.join(out, 'aars', os.path.basename(aar)[:-4])
        if os.path.isdir(dst):
            continue
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'AndroidManifest.xml' or n.startswith('res/') or n == 'classes.jar':
                    z.extract(n, dst)
        os.makedirs(dst, exist_ok=True)
    if not os.path.exists(stamp):
        for jar in glob.glob(os.path.join(out, 'aars', '*', 'classes.jar')):
            with zipfile.ZipFile(jar) as c:
                c.extractall(classes)
        open(stamp, 'w').close()


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)


def aar_res():
    """Copies each AAR's res with the changes aapt v1 needs; returns [(res dir, package)]."""
    res = []
    for aar in sorted(glob.glob(os.path.join(out, 'aars', '*'))):
        man = os.path.join(aar, 'AndroidManifest.xml')
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1) if os.path.exists(man) else None
        if not os.path.isdir(os.path.join(aar, 'res')) or not pkg:
            continue
        dst = os.path.join(out, 'aar-res', os.path.basename(aar))
        if not os.path.isdir(dst):
            for d in os.listdir(os.path.join(aar, 'res')):
                m = re.search(r'-v(\d+)', d)
                if m and int(m.group(1)) >= 31:
                    continue
                for f in os.listdir(os.path.join(aar, 'res', d)):
                    t = os.path.join(dst, d, f)
                    os.makedirs(os.path.dirname(t), exist_ok=True)
                    s = os.path.join(aar, 'res', d, f)
                    if f.endswith('.xml') and (d.startswith('values') or d.startswith('layout')):
                        text = open(s, encoding='utf-8').read()
                        text = fix_values(text) if d.startswith('values') else text.replace('"@id/', '"@+id/')
                        open(t, 'w', encoding='utf-8').write(text)
                    else:
                        shutil.copy2(s, t)
        if os.path.isdir(dst):
            res.append((dst, pkg))
    return res


def link():
    man_src = os.path.join(root, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(root, 'src/main/res')
    if not os.path.exists(man_src):
        return
    man = os.path.join(out, 'AndroidManifest.xml')
    open(man, 'w').write(open(man_src).read().replace('${applicationId}', 'com.evletra.csp'))
    libs = aar_res()
    gen = os.path.join(out, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', man]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d, _ in libs:
        cmd += ['-S', d]
    pkgs = sorted({p for _, p in libs if p != 'com.evletra.csp'})
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(pkgs),
            '-F', os.path.join(out, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    # The app's R is the committed one; aapt's copy goes.
    os.remove(os.path.join(gen, 'com/evletra/csp/R.java'))
    for f in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(f).read()
        m = re.search(r'public static int ColorStateListItem_lStar\s*=\s*(\w+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static int ColorStateListItem_android_lStar=%s;' % m.group(1))
            open(f, 'w').write(text)
    cfg = os.path.join(out, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.evletra.csp\n'
        % (man, os.path.join(out, 'resources.ap_')))


copy_sources()
unpack_aars()
link()
