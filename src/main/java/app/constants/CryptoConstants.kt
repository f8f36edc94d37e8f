package app.constants

object CryptoConstants {
    var tableOne = byteArrayOf()
    var tableTwo = byteArrayOf()
    var tableThree = byteArrayOf()
    var tableFour = byteArrayOf()
    var tableFive = byteArrayOf()
    var tableSix = byteArrayOf()
}
