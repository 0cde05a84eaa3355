#!/usr/bin/env python3
"""Build step, run by Maven in generate-sources (pom.xml).

Maven puts no AAR on a class path, so this unpacks the AARs that maven-dependency-plugin copied
(target/aars, and target/test-aars for the tests), compiles the app's resources with the
libraries' through Debian's aapt into target/resources.ap_, gives the app's resources the ids
that R.java fixes, writes the R classes of the libraries that read their own R, and tells
Robolectric where the manifest and the compiled resources are."""
import glob
import io
import os
import re
import shutil
import struct
import subprocess
import zipfile

TARGET = 'target'
APP_R = 'src/main/java/org/solvofen/laundrynotes/R.java'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = TARGET + '/generated-sources/r'
# Debian's aapt knows the API 29 framework: these folders need a newer one.
NEWER_API = ('color-v31', 'values-v31', 'values-v34')


def aapt1_syntax(text, macros):
    """Rewrites what only aapt2 accepts into the plain form aapt1 reads."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    while '@macro/' in text:
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # a framework attribute inside a styleable takes no format of its own
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    # an id referred to before the layout defines it
    text = text.replace('"@id/', '"@+id/')
    # API 29 has no android:lStar (androidx.core's ColorStateListItem)
    text = text.replace('<attr name="android:lStar"/>', '')
    return text


def unpack(aar, classes_dir, res_root):
    """Unpacks the classes and resources of an AAR; returns its package, whether its classes read
    their package's R, and its res folder (None if it has no resources)."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        needle = (package.replace('.', '/') + '/R$').encode()
        reads_r = False
        for jar in [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
            with zipfile.ZipFile(io.BytesIO(z.read(jar))) as classes:
                for entry in classes.namelist():
                    if entry.endswith('/'):
                        continue
                    data = classes.read(entry)
                    reads_r = reads_r or (entry.endswith('.class') and needle in data)
                    dest = os.path.join(classes_dir, entry)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, 'wb') as out:
                        out.write(data)
        res = os.path.join(res_root, name, 'res')
        entries = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        macros = {}
        for entry in entries:
            if entry.endswith('.xml'):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(entry).decode()))
        for entry in entries:
            if entry.split('/')[1] in NEWER_API:
                continue
            dest = os.path.join(res_root, name, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = z.read(entry)
            if entry.endswith('.xml'):
                data = aapt1_syntax(data.decode(), macros).encode()
            with open(dest, 'wb') as out:
                out.write(data)
    return package, reads_r, (res if entries else None)


def swap_types(res_id):
    """aapt1 wants attr as type 1, where R.java has anim: aapt1 is given anim as type 2."""
    if res_id >> 24 == 0x7f and (res_id >> 16) & 0xff in (1, 2):
        return res_id ^ 0x30000
    return res_id


def u16(data, at):
    return struct.unpack_from('<H', data, at)[0]


def u32(data, at):
    return struct.unpack_from('<I', data, at)[0]


class TypeIds:
    """Debian's aapt keeps the entry ids that public.xml pins but not always the type ids, so
    each type of the compiled package is moved to the type id that R.java gives it."""
    REFERENCES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute and their dynamic forms

    def __init__(self, wanted, names):
        free = iter(sorted(set(range(1, len(names) + 1)) - set(wanted.values())))
        order = sorted(range(len(names)), key=lambda i: names[i] == '<empty>')
        self.new = {}
        for i in order:
            self.new[i + 1] = wanted[names[i]] if names[i] in wanted else next(free)

    def id(self, res_id):
        if res_id >> 24 != 0x7f:
            return res_id
        return res_id & 0xff00ffff | self.new[(res_id >> 16) & 0xff] << 16

    def patch_id(self, data, at):
        struct.pack_into('<I', data, at, self.id(u32(data, at)))

    def patch_value(self, data, at):
        """at is a Res_value: size, res0, dataType, data."""
        if data[at + 3] in self.REFERENCES:
            self.patch_id(data, at + 4)

    def patch_table(self, data):
        package = package_at(data)
        pool = package + u32(data, package + 268)
        count = u32(data, pool + 8)
        offsets = list(struct.unpack_from('<%dI' % count, data, pool + 28))
        for old, new in self.new.items():
            struct.pack_into('<I', data, pool + 24 + 4 * new, offsets[old - 1])
        chunk = package + u16(data, package + 2)
        while chunk < package + u32(data, package + 4):
            kind = u16(data, chunk)
            if kind in (0x0201, 0x0202):
                data[chunk + 8] = self.new[data[chunk + 8]]
            if kind == 0x0201:
                starts = chunk + u32(data, chunk + 16)
                for n in range(u32(data, chunk + 12)):
                    offset = u32(data, chunk + u16(data, chunk + 2) + 4 * n)
                    if offset == 0xffffffff:
                        continue
                    entry = starts + offset
                    if u16(data, entry + 2) & 1:  # a bag: parent, then name and value pairs
                        self.patch_id(data, entry + 8)
                        for k in range(u32(data, entry + 12)):
                            item = entry + u16(data, entry) + 12 * k
                            self.patch_id(data, item)
                            self.patch_value(data, item + 4)
                    else:
                        self.patch_value(data, entry + u16(data, entry))
            chunk += u32(data, chunk + 4)

    def patch_xml(self, data):
        chunk = u16(data, 2)
        while chunk < len(data):
            kind, header = u16(data, chunk), u16(data, chunk + 2)
            if kind == 0x0180:  # resource map
                for at in range(chunk + header, chunk + u32(data, chunk + 4), 4):
                    self.patch_id(data, at)
            elif kind == 0x0102:  # start tag
                ext = chunk + header
                for k in range(u16(data, ext + 12)):
                    self.patch_value(data, ext + u16(data, ext + 8) + u16(data, ext + 10) * k + 12)
            elif kind == 0x0104:  # text
                self.patch_value(data, chunk + header + 4)
            chunk += u32(data, chunk + 4)


def package_at(table):
    """The package chunk follows the table's header and its string pool."""
    pool = u16(table, 2)
    return pool + u32(table, pool + 4)


def type_names(table):
    package = package_at(table)
    pool = package + u32(table, package + 268)
    count, flags, strings = u32(table, pool + 8), u32(table, pool + 16), u32(table, pool + 20)
    names = []
    for n in range(count):
        at = pool + strings + u32(table, pool + 28 + 4 * n)
        if flags & 0x100:  # UTF-8: character count, byte count, bytes
            names.append(table[at + 2:at + 2 + table[at + 1]].decode())
        else:
            names.append(table[at + 2:at + 2 + 2 * u16(table, at)].decode('utf-16-le'))
    return names


def fix_type_ids(apk, wanted):
    with zipfile.ZipFile(apk) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    table = next(data for info, data in entries if info.filename == 'resources.arsc')
    ids = TypeIds(wanted, type_names(table))
    ids.patch_table(table)
    for info, data in entries:
        if info.filename.endswith('.xml') and u16(data, 0) == 0x0003:
            ids.patch_xml(data)
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in entries:
            z.writestr(info, bytes(data))
    return ids


def public_xml(path):
    """Pins each resource of R.java to the id R.java gives it; returns the type ids of R.java."""
    lines, types = [], {}
    kind = None
    for line in open(APP_R):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        if m:
            name = m.group(1)
            types[kind] = int(m.group(2)) >> 16 & 0xff
            if kind == 'style' and name[0].isupper():
                name = name.replace('_', '.')
            if kind == 'id':
                lines.append('<item type="id" name="%s"/>' % name)
            lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, swap_types(int(m.group(2)))))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as out:
        out.write('<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    return types


def main():
    work = TARGET + '/aar-res'
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(work)
    os.makedirs(GEN)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(TARGET + '/aars/*.aar')):
        package, reads_r, res = unpack(aar, TARGET + '/classes', work)
        if reads_r:
            packages.append(package)
        if res:
            res_dirs.append(res)
    for aar in glob.glob(TARGET + '/test-aars/*.aar'):
        unpack(aar, TARGET + '/test-classes', work)
    types = public_xml(TARGET + '/public-res/values/public.xml')

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-I', FRAMEWORK, '-F', TARGET + '/resources.ap_', '-J', GEN,
               '--extra-packages', ':'.join(packages),
               '-S', 'src/main/res', '-S', TARGET + '/public-res']
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)
    ids = fix_type_ids(TARGET + '/resources.ap_', types)

    # R.java stays the app's R class; the one aapt writes for the manifest's package would clash.
    os.remove(GEN + '/org/solvofen/laundrynotes/R.java')
    for r_java in glob.glob(GEN + '/**/R.java', recursive=True):
        text = re.sub(r'0x7f[0-9a-f]{6}', lambda m: '0x%08x' % ids.id(int(m.group(0), 16)), open(r_java).read())
        # androidx.core reads this index of the attribute dropped above for API 29.
        text = re.sub(r'(public static (final )?int ColorStateListItem_lStar = (\d+);)',
                      r'\1 public static \2int ColorStateListItem_android_lStar = \3;', text)
        with open(r_java, 'w') as out:
            out.write(text)

    config = TARGET + '/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as out:
        out.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=org.solvofen.laundrynotes\n'
                  % (os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(TARGET + '/resources.ap_')))


if __name__ == '__main__':
    main()
