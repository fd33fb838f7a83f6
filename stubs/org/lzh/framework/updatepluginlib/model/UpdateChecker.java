// Stand-in for the update plugin's UpdateChecker (not served): decides whether a parsed Update is
// to be offered.
package org.lzh.framework.updatepluginlib.model;

public abstract class UpdateChecker {

    /**
     * Called once per check, after the parser, on the main thread.
     *
     * @return true: offer this update (hasUpdate, then the dialogs); false: noUpdate
     */
    public abstract boolean check(Update update);
}
