// Stand-in for the update plugin's UpdateStrategy (not served): which dialogs the update flow shows.
package org.lzh.framework.updatepluginlib.strategy;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {

    /**
     * @return true: show the update dialog (DialogCreator) and download only when the user
     * confirms; false: start the download at once
     */
    public abstract boolean isShowUpdateDialog(Update update);

    /**
     * @return true: after the download show the install dialog (InstallCreator); false: start
     * the install intent at once
     */
    public abstract boolean isShowInstallDialog(Update update);
}
