#!/usr/bin/env python3
"""The Android step of the Maven build (run by maven-antrun in generate-sources).

1. Unzips every AAR that maven-dependency-plugin listed (target/aars-main.txt, target/aars-test.txt):
   classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes), res/ and the
   AAR's manifest package kept under target/aars/.
2. Rewrites the AARs' res/ copies so that Debian's aapt 1 reads them (see BUILD-NOTES.md).
3. Runs aapt once over src/main/res (with src/main/assets) and every AAR's res/: target/resources.ap_ and the app's R.java.
4. Gives every other package that needs an R a small R whose nested classes extend the app's, and
   writes the app's BuildConfig.
5. Deletes the classes of earlier compiles (kotlinc would otherwise still see excluded files).
6. Writes Robolectric's test_config.properties.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
T = os.path.join(ROOT, 'target')
APP = 'com.m360.android'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = os.path.join(T, 'generated-sources', 'r')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
SRC = os.path.join(ROOT, 'src', 'main', 'java')


def read_list(name):
    f = os.path.join(T, name)
    if not os.path.exists(f):
        return []
    return [p for p in open(f).read().strip().split(os.pathsep) if p.endswith('.aar')]


def aar_package(aar_dir):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar_dir, 'AndroidManifest.xml')).read())
    return m.group(1) if m else None


def unzip_classes(jar, dest, seen_modules):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir() or n.startswith('META-INF/versions/') or n.endswith(('.SF', '.RSA', '.DSA')):
                continue
            out = os.path.join(dest, n)
            if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                if n in seen_modules and seen_modules[n] != jar:
                    sys.exit(f'android-build: {n} is in both {seen_modules[n]} and {jar}')
                seen_modules[n] = jar
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            if n.startswith('META-INF/services/') and os.path.exists(out):
                old = open(out, 'rb').read()
                if data not in old:
                    data = old.rstrip(b'\n') + b'\n' + data
            with open(out, 'wb') as f:
                f.write(data)
            yield out


def fix_res(res):
    """The seven text rewrites that let aapt 1 read current AARs' res/."""
    for d in glob.glob(os.path.join(res, '*')):
        if re.search(r'-v(3\d|[4-9]\d)\b', os.path.basename(d)):
            shutil.rmtree(d)
    macros = {}
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    for f in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
    for f in files:
        s = open(f, encoding='utf-8').read()
        o = s
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r'\1\2', s)
        s = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
        if macros:
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        if os.path.basename(os.path.dirname(f)).startswith('layout'):
            s = s.replace('="@id/', '="@+id/')
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def stamp_of(*parts):
    return hashlib.sha1('\n'.join(parts).encode()).hexdigest()


def unpack_aars():
    main, test = read_list('aars-main.txt'), read_list('aars-test.txt')
    test = [a for a in test if a not in main]
    stamp = stamp_of(*main, '--', *test, open(__file__).read())
    stamp_file = os.path.join(T, 'aars.stamp')
    res_dirs, packages = [], set()
    aars_dir = os.path.join(T, 'aars')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        for a in main + test:
            d = os.path.join(aars_dir, os.path.basename(a)[:-4])
            packages.add(aar_package(d))
            if a in main and os.path.isdir(os.path.join(d, 'res')):
                res_dirs.append(os.path.join(d, 'res'))
        return res_dirs, packages
    # remove what an earlier run unzipped
    listing = os.path.join(T, 'aars-unzipped.txt')
    if os.path.exists(listing):
        for f in open(listing).read().splitlines():
            if os.path.exists(f):
                os.remove(f)
    shutil.rmtree(aars_dir, ignore_errors=True)
    unzipped, seen = [], {}
    for scope, aars in (('classes', main), ('test-classes', test)):
        dest = os.path.join(T, scope)
        for a in aars:
            d = os.path.join(aars_dir, os.path.basename(a)[:-4])
            os.makedirs(d)
            with zipfile.ZipFile(a) as z:
                z.extractall(d)
            for jar in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar'))):
                if os.path.exists(jar):
                    unzipped.extend(unzip_classes(jar, dest, seen))
            packages.add(aar_package(d))
            if scope == 'classes' and os.path.isdir(os.path.join(d, 'res')):
                fix_res(os.path.join(d, 'res'))
                res_dirs.append(os.path.join(d, 'res'))
    open(listing, 'w').write('\n'.join(unzipped))
    open(stamp_file, 'w').write(stamp)
    return res_dirs, packages


def run_aapt(res_dirs):
    os.makedirs(GEN, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', GEN, '-F', os.path.join(T, 'resources.ap_')]
    if os.path.isdir(APP_RES):
        cmd += ['-S', APP_RES]
    # The app's assets (src/main/assets) go into the same resource apk.
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        cmd += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    for r in res_dirs:
        cmd += ['-S', r]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.exit('android-build: aapt failed\n' + p.stdout + p.stderr)
    r_java = os.path.join(GEN, *APP.split('.'), 'R.java')
    s = open(r_java).read()
    s = s.replace('public static final class', 'public static class')
    m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\w+);', s)
    if m and 'ColorStateListItem_android_lStar' not in s:
        s = s.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar=' + m.group(1) + ';')
    open(r_java, 'w').write(s)
    return re.findall(r'public static class (\w+) \{', s)


def source_packages_needing_r():
    """Packages imported as x.R, and packages whose files use R unqualified."""
    pkgs, have_r = set(), set()
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            s = open(os.path.join(dirpath, f), encoding='utf-8', errors='replace').read()
            pm = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
            pkg = pm.group(1) if pm else ''
            if f == 'R.java':
                have_r.add(pkg)
            pkgs.update(re.findall(r'^\s*import\s+([\w.]+)\.R(?:\s+as\s+\w+)?\s*;?\s*$', s, re.M))
            # packages whose R is named in full in the code (fr.axa.designsystem.R.drawable.x)
            pkgs.update(p for p in re.findall(r'(?<![\w.])((?:[a-z]\w*\.)+[a-z]\w*)\.R\.(?:drawable|string|color|dimen)\.', s)
                        if not p.startswith('android'))
            if pkg and re.search(r'(?<![\w.])R\.(id|layout|string|drawable|color|dimen|style|styleable|attr|anim|raw|menu|font|array|plurals|integer|bool|xml|animator|mipmap|transition|interpolator|navigation)\.', s) \
                    and not re.search(r'^\s*import\s+[\w.]+\.R\s*;?\s*$', s, re.M):
                pkgs.add(pkg)
    return pkgs - have_r


def write_sub_rs(packages, kinds):
    for pkg in sorted(p for p in packages if p and p != APP):
        d = os.path.join(GEN, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join(f'  public static final class {k} extends {APP}.R.{k} {{}}\n' for k in kinds)
        open(os.path.join(d, 'R.java'), 'w').write(
            f'/* written by android-build.py */\npackage {pkg};\n\npublic final class R {{\n{body}}}\n')


def prune_outputs():
    """Deletes from target/classes and target/test-classes all but the AARs' classes, so that no
    class of a source file that is now excluded stays on the classpath."""
    listing = os.path.join(T, 'aars-unzipped.txt')
    keep = set(open(listing).read().splitlines()) if os.path.exists(listing) else set()
    for scope in ('classes', 'test-classes'):
        for dirpath, _, files in os.walk(os.path.join(T, scope)):
            for f in files:
                p = os.path.join(dirpath, f)
                if p not in keep:
                    os.remove(p)


def write_test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(T, "resources.ap_")}\n'
        f'android_custom_package={APP}\n')


def write_build_config():
    # What the Android Gradle plugin generates for the debug variant, with the fields the code reads.
    d = os.path.join(GEN, *APP.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'BuildConfig.java'), 'w').write(
        'package %s;\n\npublic final class BuildConfig {\n'
        '    public static final boolean DEBUG = Boolean.parseBoolean("true");\n}\n' % APP)


def main():
    shutil.rmtree(GEN, ignore_errors=True)
    res_dirs, packages = unpack_aars()
    prune_outputs()
    kinds = run_aapt(res_dirs)
    write_build_config()
    write_sub_rs(packages | source_packages_needing_r(), kinds)
    write_test_config()


if __name__ == '__main__':
    main()
