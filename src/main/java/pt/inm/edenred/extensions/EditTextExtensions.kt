package pt.inm.edenred.extensions

import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

import java.math.BigDecimal

fun EditText.getCurrencyTextWatcher(): TextWatcher {
    // Guards against re-entry: setText below fires this listener again, which must return at once.
    var wasChanged = false
    return this.addAfterTextChangedListener {
        if (wasChanged) {
            return@addAfterTextChangedListener
        }
        wasChanged = true
        var formatted = ""
        val input = it.toString()
        if (input.isNotEmpty()) {
            // se começar pelo sinal negativo e tiver mais caracteres,
            // formata o input completo;
            // se for apenas "-", mostra o zero formatado precedido do "-"
            if (input.substring(0,1).contains("-")) {

                if (input.length > 1) { // é um input de "menos algo"
                    formatted = input.toFormattedAmount()
                } else { // é apenas "-"
                    formatted = BigDecimal.ZERO.toFormattedValue()
                    formatted = "-$formatted"
                }
            }
            // como não tem sinal negativo,
            else { // então deve formatar o input completo
                formatted = input.toFormattedAmount()
            }
            setText(formatted)
        }
        try {
            // Keeps the cursor at the end after the text is replaced; a failure here is only
            // logged.
            setSelection(formatted.length)
        } catch (e: Exception) {
            Log.d("debugException", "getLeftCurrencyTextWatcher: ${e.message}")
        }
        wasChanged = false
    }
}
