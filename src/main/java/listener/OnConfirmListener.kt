package listener

/** The confirm button of dialog.WarningDialog and dialog.MessageAlertDialog. */
interface OnConfirmListener {
    fun onConfirm()
}
