package com.drarolor.src;

/**
 * Alert helper that CCTVLogin keeps; CCTVLogin reports its outcomes by toasts and field errors.
 */
public class AlertDialogManager {
}
