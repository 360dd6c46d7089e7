package com.melnolio.www.mvp.ui.fragment
