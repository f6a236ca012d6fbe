package org.jruby.runtime.load;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.evaluator.ASTInterpreter;
import org.jruby.internal.runtime.GlobalVariables;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * require and load: finds a .rb file on the load path (<code>$LOAD_PATH</code>, <code>$:</code>),
 * runs it at top level, and for require records it in <code>$LOADED_FEATURES</code>
 * (<code>$"</code>) so it runs once. Libraries written in Java are registered by name and
 * required the same way.
 */
public class LoadService {
    /** A library defined from Java, run when its name is first required. */
    public interface Library {
        void load(Ruby runtime);
    }

    private final Ruby runtime;
    private RubyArray loadPath;
    private RubyArray loadedFeatures;
    private final Map<String, Library> builtinLibraries = new HashMap<String, Library>();

    public LoadService(Ruby runtime) {
        this.runtime = runtime;
        this.loadPath = runtime.newArray();
        this.loadedFeatures = runtime.newArray();
        GlobalVariables globals = runtime.getGlobalVariables();
        GlobalVariables.IAccessor path = new GlobalVariables.IAccessor() {
            public IRubyObject getValue() {
                return loadPath;
            }

            public IRubyObject setValue(IRubyObject value) {
                if (!(value instanceof RubyArray)) throw runtime.newTypeError("$LOAD_PATH must be an Array");
                return loadPath = (RubyArray) value;
            }
        };
        globals.define("$LOAD_PATH", path);
        globals.define("$:", path);
        GlobalVariables.IAccessor features = new GlobalVariables.IAccessor() {
            public IRubyObject getValue() {
                return loadedFeatures;
            }

            public IRubyObject setValue(IRubyObject value) {
                throw runtime.newNameError("$LOADED_FEATURES is a read-only variable", "$LOADED_FEATURES");
            }
        };
        globals.define("$LOADED_FEATURES", features);
        globals.define("$\"", features);
    }

    /** Registers a library written in Java under the name require takes. */
    public void addBuiltinLibrary(String name, Library library) {
        builtinLibraries.put(name, library);
    }

    /**
     * Loads name once: a Java library registered under it, else the .rb file found for it. True
     * when it was loaded now, false when it had been already; LoadError when nothing is found.
     */
    public boolean require(String name) {
        String feature = name.endsWith(".rb") ? name.substring(0, name.length() - 3) : name;
        Library library = builtinLibraries.get(feature);
        if (library != null) {
            if (isLoaded(feature)) return false;
            loadedFeatures.append(runtime.newString(feature));
            library.load(runtime);
            return true;
        }
        File file = findFile(name.endsWith(".rb") ? name : name + ".rb", true);
        if (file == null) throw runtime.newLoadError("cannot load such file -- " + name);
        String path = file.getAbsoluteFile().toPath().normalize().toString(); // ./ and ../ taken out: one file, one feature
        if (isLoaded(path)) return false;
        IRubyObject entry = runtime.newString(path);
        loadedFeatures.append(entry);
        try {
            run(file, path, false);
        } catch (RuntimeException | Error e) {
            loadedFeatures.getList().remove(entry);
            throw e;
        }
        return true;
    }

    /**
     * Runs the file every time: the name as given, else found on the load path; wrap runs it
     * under an anonymous module.
     */
    public void load(String name, boolean wrap) {
        File file = findFile(name, false);
        if (file == null) throw runtime.newLoadError("cannot load such file -- " + name);
        run(file, file.getPath(), wrap);
    }

    private boolean isLoaded(String feature) {
        for (IRubyObject loaded : loadedFeatures.getList()) {
            if (loaded.asJavaString().equals(feature)) return true;
        }
        return false;
    }

    /**
     * The file for name: a path from the current directory when it is absolute, starts with
     * ./ or ../ (or, for load, exists as given), else the first directory of the load path that
     * holds it.
     */
    private File findFile(String name, boolean onlyExplicit) {
        File direct = new File(name);
        boolean explicit = direct.isAbsolute() || name.startsWith("./") || name.startsWith("../");
        if (explicit || !onlyExplicit) {
            if (direct.isFile()) return direct;
            if (explicit) return null;
        }
        for (IRubyObject dir : loadPath.getList()) {
            File candidate = new File(dir.asString().asJavaString(), name);
            if (candidate.isFile()) return candidate;
        }
        return null;
    }

    /** Runs file at top level (wrap: under an anonymous module); path is what __FILE__ and backtraces show. */
    private void run(File file, String path, boolean wrap) {
        String source;
        try {
            source = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw runtime.newLoadError("cannot load such file -- " + file.getPath());
        }
        ThreadContext context = runtime.getCurrentContext();
        ASTInterpreter.loadRoot(context, runtime.parse(path, source, 1, java.util.Collections.<String>emptyList()), wrap);
    }
}
