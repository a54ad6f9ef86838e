// Stand-in for the Malum mod's main class: where it is loaded from is where its bundled data lies.
package com.sammy.malum;

public class MalumMod {
}
