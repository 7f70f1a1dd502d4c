// Stand-in for MoLang's runtime: holds the context (variables) expressions are resolved in.
package com.bedrockk.molang.runtime;

import java.util.HashMap;
import java.util.Map;

public class MoLangRuntime {
    public final Map<String, Object> context = new HashMap<>();
}
