package viewmodel

import androidx.lifecycle.ViewModel

/** The terms screen's view model; its layout binds it and reads nothing from it. */
class AgreeTermsViewModel : ViewModel()
