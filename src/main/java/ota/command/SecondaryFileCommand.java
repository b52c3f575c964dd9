/*
 * Same as FileCommand with type 2; the name passed stays "FileCommand".
 */
package ota.command;

import jieli.ota.param.RawDataParam;

public class SecondaryFileCommand extends FileCommand {
    public SecondaryFileCommand(RawDataParam param) {
        super(2, param);
    }

}
